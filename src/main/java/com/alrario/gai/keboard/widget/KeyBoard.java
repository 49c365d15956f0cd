/*
 * Hour picker panel with ten numbered buttons: an upper row of whole hours and a lower row of
 * matching half hours, shown five hours per page. Clicks go to onClick. There they either page the
 * grid up or down through setDataOnNumBtn, or store the tapped label in numHour and highlight that
 * button after resetBackgrounds clears the others. The current page is read each time from the
 * label on the first upper button, not from stored state, so the labels the layout starts with
 * decide where the first page turn goes. The button fields are only filled by initViews, so every
 * other method depends on a constructor having run.
 */
package com.alrario.gai.keboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrario.activity.R;

public class KeyBoard extends LinearLayout implements View.OnClickListener{
	private Button confirmButton;
	private ImageView selectDownButton;
	private ImageView numUpButton;
	private Button rowUp0Button;
	private Button rowUp1Button;
	private Button rowUp2Button;
	private Button rowUp3Button;
	private Button rowUp4Button;
	private Button rowDn0Button;
	private Button rowDn1Button;
	private Button rowDn2Button;
	private Button rowDn3Button;
	private Button rowDn4Button;
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * Page index kept between 0 and 4 by the two paging clicks; the paging itself reads the
	 * labels, not this value.
	 */
	private int position = 0;
	/**
	 * Label of the last tapped hour button, stored exactly as shown, such as "7" or "7.5". Paging
	 * does not clear it.
	 */
	String numHour = "0";
	
	/**
	 * Fills both rows for the page starting at range: range 5 gives 5..9 above and 5.5..9.5 below.
	 * Only the last lower cell is guarded: with range 20 the upper row reads 20..24 and the lower
	 * 20.5..23.5, while the 24.5 cell is blanked because 24 is not below 24.
	 */
	private void setDataOnNumBtn(int range){		
		setRow10text(Integer.toString(range));
		setRow20text(Integer.toString(range) + "." + "5");
		setRow11text(Integer.toString(range + 1));
		setRow21text(Integer.toString(range + 1) + "." + "5");
		setRow12text(Integer.toString(range + 2));
		setRow22text(Integer.toString(range + 2) + "." + "5");
		setRow13text(Integer.toString(range + 3));
		setRow23text(Integer.toString(range + 3) + "." + "5");
		setRow14text(Integer.toString(range + 4));
		if(range + 4 < 24) {
			setRow24text(Integer.toString(range + 4) + "." + "5");
		}else {
			setRow24text("");
		}
	}

	/**
	 * Each upper button 0..4 maps to a row 1 accessor and each lower button to a row 2 accessor,
	 * so getRow23text reads the fourth lower button.
	 */
	public String getRow10text() {
		return (String) rowUp0Button.getText();
	}

	public void setRow10text(String _text) {
		this.rowUp0Button.setText(_text);
	}
	
	public String getRow11text() {
		return (String) rowUp1Button.getText();
	}

	public void setRow11text(String _text) {
		this.rowUp1Button.setText(_text);
	}
	
	public String getRow12text() {
		return (String) rowUp2Button.getText();
	}

	public void setRow12text(String _text) {
		this.rowUp2Button.setText(_text);
	}
	
	public String getRow13text() {
		return (String) rowUp3Button.getText();
	}

	public void setRow13text(String _text) {
		this.rowUp3Button.setText(_text);
	}
	
	public String getRow14text() {
		return (String) rowUp4Button.getText();
	}

	public void setRow14text(String _text) {
		this.rowUp4Button.setText(_text);
	}
	
	public String getRow20text() {
		return (String) rowDn0Button.getText();
	}

	public void setRow20text(String _text) {
		this.rowDn0Button.setText(_text);
	}
	
	public String getRow21text() {
		return (String) rowDn1Button.getText();
	}

	public void setRow21text(String _text) {
		this.rowDn1Button.setText(_text);
	}
	
	public String getRow22text() {
		return (String) rowDn2Button.getText();
	}

	public void setRow22text(String _text) {
		this.rowDn2Button.setText(_text);
	}
	
	public String getRow23text() {
		return (String) rowDn3Button.getText();
	}

	public void setRow23text(String _text) {
		this.rowDn3Button.setText(_text);
	}
	
	public String getRow24text() {
		return (String) rowDn4Button.getText();
	}

	public void setRow24text(String _text) {
		this.rowDn4Button.setText(_text);
	}
	

	/**
	 * Both constructors inflate the panel at once, so the button fields are ready when
	 * construction returns.
	 */
	public KeyBoard(Context context) {
		super(context);
		initViews(context);
	}

	public KeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Full width and a fixed height of 350; LayoutParams sizes are raw pixels, not dp.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				350);
        LayoutInflater inflater = 
        		(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.jjb_hour_select_panel, null);
        // Needed because inflating with a null root keeps no layout parameters from the XML root.
        layout.setLayoutParams(layoutParams);
        addView(layout);
        
        // findViewById searches this view's children, so these lookups only succeed after the
        // addView above.
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        selectDownButton = (ImageView) findViewById(R.id.btn_select_dn);
        numUpButton = (ImageView) findViewById(R.id.num_btn_up);
        
        rowUp0Button = (Button) findViewById(R.id.row_up_0);
        rowUp1Button = (Button) findViewById(R.id.row_up_1);
        rowUp2Button = (Button) findViewById(R.id.row_up_2);
        rowUp3Button = (Button) findViewById(R.id.row_up_3);
        rowUp4Button = (Button) findViewById(R.id.row_up_4);
        
        rowDn0Button = (Button) findViewById(R.id.row_dn_0);
        rowDn1Button = (Button) findViewById(R.id.row_dn_1);
        rowDn2Button = (Button) findViewById(R.id.row_dn_2);
        rowDn3Button = (Button) findViewById(R.id.row_dn_3);
        rowDn4Button = (Button) findViewById(R.id.row_dn_4);
	}
	
	/**
	 * Returns every hour button to the unselected drawable. onClick calls it before marking a new
	 * choice, so only one button looks selected at a time; the paging buttons are not touched.
	 */
	private void resetBackgrounds() {
		rowUp0Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowUp1Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowUp2Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowUp3Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowUp4Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		
		rowDn0Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowDn1Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowDn2Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowDn3Button.setBackgroundResource(R.drawable.jjb_num_up_button);
		rowDn4Button.setBackgroundResource(R.drawable.jjb_num_up_button);
	}
	
	/**
	 * Sends one listener to every button, confirm included, instead of registering it on the
	 * panel. The paging and selection in onClick only run when this keyboard itself is passed as
	 * l.
	 */
	@Override
    public void setOnClickListener(OnClickListener l) {
		selectDownButton.setOnClickListener(l);
		numUpButton.setOnClickListener(l);
		
		rowUp0Button.setOnClickListener(l);
		rowUp1Button.setOnClickListener(l);
		rowUp2Button.setOnClickListener(l);
		rowUp3Button.setOnClickListener(l);
		rowUp4Button.setOnClickListener(l);
		
		rowDn0Button.setOnClickListener(l);
		rowDn1Button.setOnClickListener(l);
		rowDn2Button.setOnClickListener(l);
		rowDn3Button.setOnClickListener(l);
		rowDn4Button.setOnClickListener(l);
		
		confirmButton.setOnClickListener(l);;
	}
	
	/**
	 * Enables or disables the paging and hour buttons together; confirmButton is left as it is, so
	 * confirm stays usable while the grid is locked.
	 */
	public void setBtEnable(boolean flag) {
		selectDownButton.setEnabled(flag);
		numUpButton.setEnabled(flag);;
		
		rowUp0Button.setEnabled(flag);
		rowUp1Button.setEnabled(flag);
		rowUp2Button.setEnabled(flag);
		rowUp3Button.setEnabled(flag);
		rowUp4Button.setEnabled(flag);
		
		rowDn0Button.setEnabled(flag);
		rowDn1Button.setEnabled(flag);
		rowDn2Button.setEnabled(flag);
		rowDn3Button.setEnabled(flag);
		rowDn4Button.setEnabled(flag);
	}

	public String getNumHour() {
		return numHour;
	}

	public void setNumHour(String numHour) {
		this.numHour = numHour;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.num_btn_up:
			{
				// Default target is page 0, which is also where a start of 5 ends up.
				int newStart = 0;
				// position drops even when the page does not change, but never below 0.
				if(position > 0) {
					position--;
				}
				// After a page turn no button shows as selected, but numHour keeps the earlier
				// choice.
				resetBackgrounds();
				String pageStart = getRow10text();
				// already at the first page: nothing to move
				if(!pageStart.equalsIgnoreCase("0")) {
					// Maps the current page start to the previous one: 20 to 15, 15 to 10 and 10
					// to 5, while 5 leaves newStart at 0.
					if(pageStart.equalsIgnoreCase("5")) {
						
					}else if(pageStart.equalsIgnoreCase("10")) {
						newStart = 5;
					}
					else if(pageStart.equalsIgnoreCase("15")) {
						newStart = 10;
					}
					else if(pageStart.equalsIgnoreCase("20")) {
						newStart = 15;
					}
					// Example: a first label of "15" gives newStart 10, so the rows become 10..14
					// and 10.5..14.5.
					setDataOnNumBtn(newStart);
				}
			}
				break;	
				
			case R.id.row_up_0:
				// Every hour case uses the same order: clear all highlights, copy this button's
				// label into numHour, then mark only this button. Running the reset last would
				// leave no button marked.
				resetBackgrounds();
				numHour = getRow10text();
				rowUp0Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_up_1:
				resetBackgrounds();
				numHour = getRow11text();
				rowUp1Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_up_2:
				resetBackgrounds();
				numHour = getRow12text();
				rowUp2Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_up_3:
				resetBackgrounds();
				numHour = getRow13text();
				rowUp3Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_up_4:
				resetBackgrounds();
				numHour = getRow14text();
				rowUp4Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_dn_0:
				resetBackgrounds();
				numHour = getRow20text();
				rowDn0Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_dn_1:
				resetBackgrounds();
				numHour = getRow21text();
				rowDn1Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_dn_2:
				resetBackgrounds();
				numHour = getRow22text();
				rowDn2Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_dn_3:
				resetBackgrounds();
				numHour = getRow23text();
				rowDn3Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.row_dn_4:
				resetBackgrounds();
				// On the last page this cell is blank, so tapping it stores an empty numHour.
				numHour = getRow24text();
				rowDn4Button.setBackgroundResource(R.drawable.jjb_num_dn_button);
				break;
				
			case R.id.btn_select_dn:	
			{
				// position is capped at 4 regardless of the label check below.
				if(position < 4) {
					position++;
				}
				resetBackgrounds();
				int newStart = 0;
				String pageStart = getRow10text();
				// Moves the page start up by five. A label not listed here leaves newStart at 0 and
				// goes back to the first page.
				if(pageStart.equalsIgnoreCase("0")) {
					newStart = 5;
				}else if(pageStart.equalsIgnoreCase("5")) {
					newStart = 10;
				}else if(pageStart.equalsIgnoreCase("10")) {
					newStart = 15;
				}else if(pageStart.equalsIgnoreCase("15")) {
					newStart = 20;
				}
				else if(pageStart.equalsIgnoreCase("20")) {
					// Last page: returning skips setDataOnNumBtn, but resetBackgrounds and the
					// position step above have already run.
					return;
				}
				// Example: a first label of "10" gives newStart 15, which fills 15..19 above and
				// 15.5..19.5 below.
				setDataOnNumBtn(newStart);
			}
				break;
				
			// Confirm and any other id land here and leave numHour as it is.
			default:
				break;
		}
		
	}
	
}
