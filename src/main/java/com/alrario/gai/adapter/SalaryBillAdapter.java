/*
 * Shows one SalaryBillItem per row: the month, the actual pay or a prompt to add it, city,
 * company, position, an optional image and an estimate. The year and month passed in pick out
 * which bill gets the non-blue drawables; all other bills get the blue ones. Each bind attaches
 * fresh listeners to the pay area, statistics icon and bill icon. These listeners read bills and
 * context through the adapter to start other activities.
 */
package com.alrario.gai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.SalaryBillItem;
import com.alrario.gai.net.ImageUtils2;

import java.math.BigDecimal;
import java.util.List;

public class SalaryBillAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listener classes in this package can read the bill list and the
     * context.
     */
    List<SalaryBillItem> bills;
    Context context;
    /**
     * Reference year and month that the highlight check in getView compares against.
     */
    private int year, month;

    public SalaryBillAdapter(List<SalaryBillItem> bills, Context context, int year, int month) {
        this.bills = bills;
        this.context = context;
        this.year = year;
        this.month = month;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取当前条目布局
        SalaryBillViewHolder holder;
        // Unlike the other adapters here, child views are looked up only once, when the row is
        // inflated.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.jjb_salary_bill_one_item, null);
            holder = new SalaryBillViewHolder();
            holder.monthTxt = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_month);
            holder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.ll_salary_bill_one_item_money);
            holder.money = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_money);
            holder.moneyTxt = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_money_txt);
            holder.city = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_city);
            holder.company = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_company);
            holder.position = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_position);
            holder.estimate = (TextView) convertView.findViewById(R.id.tv_salary_bill_one_item_estimate);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_salary_bill_one_item_image);
            holder.billImage = (ImageView) convertView.findViewById(R.id.iv_salary_bill_one_item_bill_image);
            holder.cityCompanyPositionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_salary_bill_one_item_city_company_position_image);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_salary_bill_base_background);
            holder.statisticImage = (ImageView) convertView.findViewById(R.id.tv_salary_bill_one_item_statistic);
            convertView.setTag(holder);
        } else {
            holder = (SalaryBillViewHolder) convertView.getTag();
        }
        // Only the bill whose year and month both equal the reference gets the non-blue circle and
        // shadow.
        if (bills.get(position).year == year) {
            if (bills.get(position).month == month) {
                holder.monthTxt.setBackgroundResource(R.drawable.jjb_bg_salary_bill_circle);
                holder.background.setBackgroundResource(R.drawable.jjb_bg_salary_bill_shadow);
            } else {
                holder.monthTxt.setBackgroundResource(R.drawable.jjb_bg_salary_bill_circle_blue);
                holder.background.setBackgroundResource(R.drawable.jjb_bg_salary_bill_shadow_blue);
            }

        } else if ((year - bills.get(position).year) == 1) {
            if (bills.get(position).month == 12 & month == 0) {
                holder.monthTxt.setBackgroundResource(R.drawable.jjb_bg_salary_bill_circle);
                holder.background.setBackgroundResource(R.drawable.jjb_bg_salary_bill_shadow);
            } else {
                holder.monthTxt.setBackgroundResource(R.drawable.jjb_bg_salary_bill_circle_blue);
                holder.background.setBackgroundResource(R.drawable.jjb_bg_salary_bill_shadow_blue);
            }

        } else {
            holder.monthTxt.setBackgroundResource(R.drawable.jjb_bg_salary_bill_circle_blue);
            holder.background.setBackgroundResource(R.drawable.jjb_bg_salary_bill_shadow_blue);
        }
        holder.monthTxt.setText(bills.get(position).month + "月");
        // A money value of exactly "0" means no pay has been entered. The row then shows the "+
        // 添加实发工资" prompt, hides the yuan label and hides the city, company and position block. A
        // null money would throw here.
        if (!bills.get(position).money.equals("0")) {
            holder.money.setVisibility(View.VISIBLE);
            holder.moneyTxt.setVisibility(View.VISIBLE);
            holder.money.setText(bills.get(position).money + "");
            holder.cityCompanyPositionLayout.setVisibility(View.VISIBLE);
            if (!bills.get(position).city.equals("")) {
                holder.city.setText(bills.get(position).city);
            } else {
                holder.city.setText("");
            }
            if (!bills.get(position).company.equals("")) {
                // Company names longer than 11 characters are cut to their first 11.
                if (bills.get(position).company.length() > 11) {
                    holder.company.setText(bills.get(position).company.substring(0, 11));
                } else {
                    holder.company.setText(bills.get(position).company);
                }
            } else {
                holder.company.setText("");
            }
            if (!bills.get(position).position.equals("")) {
                holder.position.setText(bills.get(position).position);
            } else {
                holder.position.setText("");
            }
            // The bitmap is loaded through ImageUtils2.loadBitmap on every bind of a row that has
            // an image. With no image, both image views become INVISIBLE so the row keeps its
            // layout.
            if (!bills.get(position).image.equals("")) {
                holder.billImage.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                Bitmap bitmap = ImageUtils2.loadBitmap(bills.get(position).image);
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.billImage.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.money.setVisibility(View.VISIBLE);
            holder.money.setText("+ 添加实发工资");
            holder.moneyTxt.setVisibility(View.GONE);
            holder.cityCompanyPositionLayout.setVisibility(View.INVISIBLE);
        }
        if (!bills.get(position).estimate.equalsIgnoreCase("")) {
            // The estimate is rounded half-up to two decimals. For example, "1234.567" gives
            // 1234.57 and "2.005" gives 2.01, because BigDecimal.valueOf goes through the double's
            // shortest decimal text. Text that is not a number throws NumberFormatException.
            BigDecimal estimate = BigDecimal.valueOf(Double.parseDouble(bills.get(position).estimate));
            double result = estimate.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.estimate.setText(result + "");
        } else {
            holder.estimate.setText("0");
        }

        // New listeners are built on each bind with the current position, so a recycled row opens
        // the bill it now shows.
        holder.moneyLayout.setOnClickListener(new SalaryBillEditListener(SalaryBillAdapter.this, position));
        holder.statisticImage.setOnClickListener(new StatisticsClickListener(SalaryBillAdapter.this));
        holder.billImage.setOnClickListener(new SalaryBillImageListener(SalaryBillAdapter.this, position));
        return convertView;
    }

    /**
     * Child views of one bill row, looked up once at inflate time.
     */
    static final class SalaryBillViewHolder {
        TextView monthTxt;      //月份字体
        TextView money;         //实发工资
        TextView moneyTxt;      //实发工资 元
        TextView city;          //城市
        TextView company;       //公司
        TextView position;      //职位
        TextView estimate;      //估算
        ImageView image;        //图片
        ImageView billImage;    //工资条图标
        ImageView statisticImage;    //统计图标
        LinearLayout background;  //背景
        LinearLayout moneyLayout; //实发工资布局
        RelativeLayout cityCompanyPositionLayout;//城市公司职位布局

    }

}
