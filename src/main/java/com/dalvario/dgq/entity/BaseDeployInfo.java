/*
 * Plain holder of deployment settings as public fields, with no behaviour.
 */
package com.dalvario.dgq.entity;

public class BaseDeployInfo {
        public String  shareSubtitle;

        public int  frontcover_hongbao_flag;

        public String  frontcover_remotepath;

        public String  frontcover_webview_url;

        public int  frontcover_imageshow;

        public String  frontcover_webview_title;

        public int  is_new_year;

        public int  dgq_fivestar_key;

        public String  good_job_search;

        public String  jib_job_gps_title;

        public int  jib_job_gps;

        public int  jjb_fivestar_key;

        /**
         * ad_url, ad_img and the jjb_qq_share strings start as empty strings, so they read as ""
         * rather than null until set; the other String fields start null.
         */
        public String  ad_url = "";

        public  int  open_ad = 0;

        public int  exchange_mall;

        public int  exchange_mall_old;

        public int  dgq_exchange_mall;

        public int  dgq_exchange_mall_old;

        /**
         * The only boolean field; the rest are ints or strings.
         */
        public boolean  open_integral;

        public String  jjb_qq_share_url = "";

        public String jjb_qq_share_title = "";

        public  String jjb_qq_share_summary = "";

        public String jjb_qq_share_image_url = "";

        public String ad_img = "";
}
