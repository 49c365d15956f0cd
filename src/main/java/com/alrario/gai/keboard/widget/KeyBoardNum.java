/*
 * Numeric keypad panel with eleven labelled keys plus delete, clear and confirm, inflated from a
 * layout and wired to one shared click listener. getKeyValue maps a clicked view id to a key
 * value. That value is either the key's label or one of the words "del", "clear" and "confirm".
 * For labelled keys it also stores the label in numHour. onClick runs the same mapping but drops
 * the returned value, so the value only reaches code that calls getKeyValue directly.
 */
package com.alrario.gai.keboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alrario.activity.R;

public class KeyBoardNum extends LinearLayout implements View.OnClickListener {

	private Button confirmButton;
	private Button clearButton;
	private Button row00Button;
	private Button row01Button;
	private Button row02Button;
	private Button row10Button;
	private Button row11Button;
	private Button row12Button;
	private Button row20Button;
	private Button row21Button;
	private Button row22Button;
	private Button row30Button;
	private Button row31Button;
	private ImageButton delButton;
	private int position = 0;
	/**
	 * Holds only the label of the last labelled key tapped. Each tap replaces it rather than
	 * appending, so pressing 1 then 2 leaves "2"; delete, clear and confirm leave it unchanged.
	 */
	String numHour = "0";

	/**
	 * In rowRC accessors R is the row and C the column, so getRow21text reads the middle key of
	 * the third row. Labels are returned through toString, whatever CharSequence type the button
	 * holds.
	 */
	public String getRow00text() {
		return row00Button.getText().toString();
	}

	public void setRow00text(String _text) {
		this.row00Button.setText(_text);;
	}
	
	public String getRow01text() {
		return row01Button.getText().toString();
	}

	public void setRow01text(String _text) {
		this.row01Button.setText(_text);;
	}
	
	public String getRow02text() {
		return row02Button.getText().toString();
	}

	public void setRow02text(String _text) {
		this.row02Button.setText(_text);;
	}
	
	public String getRow10text() {
		return row10Button.getText().toString();
	}

	public void setRow10text(String _text) {
		this.row10Button.setText(_text);;
	}
	
	public String getRow11text() {
		return row11Button.getText().toString();
	}

	public void setRow11text(String _text) {
		this.row11Button.setText(_text);
	}
	
	public String getRow12text() {
		return row12Button.getText().toString();
	}

	public void setRow12text(String _text) {
		this.row12Button.setText(_text);;
	}
	
	public String getRow20text() {
		return row20Button.getText().toString();
	}

	public void setRow20text(String _text) {
		this.row20Button.setText(_text);;
	}
	
	public String getRow21text() {
		return row21Button.getText().toString();
	}

	public void setRow21text(String _text) {
		this.row21Button.setText(_text);
	}
	
	public String getRow22text() {
		return row22Button.getText().toString();
	}

	public void setRow22text(String _text) {
		this.row22Button.setText(_text);;
	}
	
	public String getRow30text() {
		return row30Button.getText().toString();
	}

	public void setRow30text(String _text) {
		this.row30Button.setText(_text);;
	}
	
	public String getRow31text() {
		return row31Button.getText().toString();
	}

	public void setRow31text(String _text) {
		this.row31Button.setText(_text);
	}

	public KeyBoardNum(Context context) {
		super(context);
		initViews(context);
	}

	public KeyBoardNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Inflating with this as parent and attachToRoot false reads the XML root's size against this
	 * panel without attaching it. The MATCH_PARENT params set next replace those before addView.
	 */
	private void initViews(Context context) {
        LayoutInflater inflater = 
        		(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.jjb_num_select_panel, this, false);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
        addView(layout);
        
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        clearButton = (Button) findViewById(R.id.btn_clear);
        row00Button = (Button) findViewById(R.id.row_00);
        row01Button = (Button) findViewById(R.id.row_01);
        row02Button = (Button) findViewById(R.id.row_02);
        
        row10Button = (Button) findViewById(R.id.row_10);
        row11Button = (Button) findViewById(R.id.row_11);
        row12Button = (Button) findViewById(R.id.row_12);
        
        row20Button = (Button) findViewById(R.id.row_20);
        row21Button = (Button) findViewById(R.id.row_21);
        row22Button = (Button) findViewById(R.id.row_22);
        
        row30Button = (Button) findViewById(R.id.row_30);
        row31Button = (Button) findViewById(R.id.row_31);
        // The delete key is an ImageButton under id row_32: it fills the last cell of the fourth
        // row but has no text to read.
        delButton = (ImageButton) findViewById(R.id.row_32);
        
	}
	
	/**
	 * Resets every key to its normal drawable, with confirm getting its own drawable. getKeyValue
	 * calls it before labelled keys and delete, but not before confirm or clear.
	 */
	private void resetBackgrounds() {
		row00Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row01Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row02Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		
		row10Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row11Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row12Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);


		row20Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row21Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row22Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		
		row30Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row31Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		delButton.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		
		confirmButton.setBackgroundResource(R.drawable.jjb_num_kb_next_button);
		clearButton.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
	}
	
	/**
	 * Sends one listener to every key rather than to the panel. getKeyValue's mapping only runs on
	 * a click when this keypad is the listener passed in.
	 */
	@Override
    public void setOnClickListener(OnClickListener l) {
		row00Button.setOnClickListener(l);
		row01Button.setOnClickListener(l);
		row02Button.setOnClickListener(l);
		
		row10Button.setOnClickListener(l);
		row11Button.setOnClickListener(l);
		row12Button.setOnClickListener(l);
		
		row20Button.setOnClickListener(l);
		row21Button.setOnClickListener(l);
		row22Button.setOnClickListener(l);
		
		row30Button.setOnClickListener(l);
		row31Button.setOnClickListener(l);
		delButton.setOnClickListener(l);
		
		confirmButton.setOnClickListener(l);
		clearButton.setOnClickListener(l);
	}

	public String getNumHour() {
		return numHour;
	}

	public void setNumHour(String numHour) {
		this.numHour = numHour;
	}

	@Override
	public void onClick(View v) {
		// The returned key value is discarded here, so a click only updates numHour and the
		// backgrounds.
		getKeyValue(v.getId());
	}
	
	/**
	 * Example: a click on row_10 whose label reads "4" returns "4" and sets numHour to "4". A
	 * click on row_32 returns "del" without touching numHour. An id that matches no case returns
	 * the empty string and changes nothing.
	 */
	public final String getKeyValue(int id)
    {
        String keyValue = "";
        
        switch (id)
        {
            case R.id.row_00:
            	// No case marks the pressed key afterwards, so after a reset all keys show the
            	// same drawable.
            	resetBackgrounds();
                keyValue = getRow00text();
                numHour = keyValue;
                break;
                
            case R.id.row_01:
            	resetBackgrounds();
                keyValue = getRow01text();
                numHour = keyValue;
                break;
                
            case R.id.row_02:
            	resetBackgrounds();
                keyValue = getRow02text();
            	numHour = keyValue;
                break;

            case R.id.row_10:
            	resetBackgrounds();
                keyValue = getRow10text();
            	numHour = keyValue;
                break;
                
            case R.id.row_11:
            	resetBackgrounds();
                keyValue = getRow11text();
            	numHour = keyValue;
                break;
                
            case R.id.row_12:
            	resetBackgrounds();
                keyValue = getRow12text();
            	numHour = keyValue;
                break;

            case R.id.row_20:
            	resetBackgrounds();
                keyValue = getRow20text();
            	numHour = keyValue;
                break;
                
            case R.id.row_21:
            	resetBackgrounds();
                keyValue = getRow21text();
            	numHour = keyValue;
                break;
                
            case R.id.row_22:
            	resetBackgrounds();
                keyValue = getRow22text();
            	numHour = keyValue;
                break;

            case R.id.row_30:
            	resetBackgrounds();
                keyValue = getRow30text();
            	numHour = keyValue;
                break;
                
            case R.id.row_31:
            	resetBackgrounds();
                keyValue = getRow31text();
            	numHour = keyValue;
                break;
                
            case R.id.row_32:
            	// delete
            	resetBackgrounds();
                keyValue = "del";
                break;

            case R.id.btn_confirm:
            	// Confirm and clear skip resetBackgrounds and leave numHour as it is, so
            	// getNumHour still returns the last label entered.
            	keyValue = "confirm";
            	break;
            	
            case R.id.btn_clear:
            	keyValue = "clear";
            	break;
        }
        
        return keyValue;
    }
	
}
