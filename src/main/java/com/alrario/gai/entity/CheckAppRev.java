/*
 * Carries the result of an app revision check: the server version and its release date, a
 * description and download link, a mandatory flag and a status. It also holds switches and paths
 * for a front cover and main background image, and settings for an activity page with its share
 * options and web view title.
 */
package com.alrario.gai.entity;

public class CheckAppRev {
        public String app_Release_Date;
        public String Server_App_Rev;
        public String newVerDesc;
        public String apkDownloadUrl;
        public int isMand;
        public int status;
        public int activitySW;
        public int frontCover_enable;
        public String frontCover_RemotePath;
        public int mainBG_enable;
        public String mainBG_image_path;
        public String activityName;
        public String activityURL;
        public int activityQQShareCallback;
        public String activityQQShareTitle;
        public int promoteIsOpen;
        public String activityWebViewTitle;
        public String activityWebViewShareURL;

        /**
         * Sets the image paths, activity name and URL, and share title to empty strings so they
         * are non-null before being filled. Other String fields such as Server_App_Rev and
         * apkDownloadUrl stay null, and the int fields default to 0.
         */
        public CheckAppRev(){
            frontCover_RemotePath="";
            mainBG_image_path = "";
            activityName = "";
            activityURL = "";
            activityQQShareCallback = 0;
            activityQQShareTitle = "";
        }
    }
