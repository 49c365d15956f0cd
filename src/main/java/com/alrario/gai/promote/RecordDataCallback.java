/*
 * Receives the promotion record reply posted from Promote_record.initData. On code 0 it parses the
 * payload into the activity's promote field and fills only the page matching currentIndex. The
 * other pages are filled from that same object when PageChangeListener selects them. Any other
 * code shows the server message as a toast.
 */
package com.alrario.gai.promote;

import com.alrario.gai.sync.ResultCallback;

/**
 * 获取3种推广记录
 */
final class RecordDataCallback implements ResultCallback {
    final Promote_record promote_record;

    RecordDataCallback(Promote_record promote_record) {
        this.promote_record = promote_record;
    }

    public final void onResult(int code, String message, Object data) {
        if(code == 0) {
            // Stored even when null, which makes later page selections skip filling as well.
            promote_record.promote = promote_record.promoteParser.parsePromote(data);
            // With no parsed data, nothing is drawn and no message is shown.
            if(promote_record.promote != null)
                switch(promote_record.currentIndex) {
                default:
                    break;
    
                case 0: 
                    // Rebuilds the adapter over the day list; each entry must carry the keys
                    // RecordListAdapter reads, or binding the row throws.
                    promote_record.dailyData = promote_record.promote.List_Day;
                    promote_record.dailyAdapter = promote_record.new RecordListAdapter(promote_record.activityContext, promote_record.dailyData);
                    promote_record.dailyList.setAdapter(promote_record.dailyAdapter);
                    break;

                case 1:
                    // The three period labels and their active and inactive counts mirror
                    // PageChangeListener's week branch, so a change to one should be made in both.
                    promote_record.weekHeader.setText("\u5468");
                    promote_record.weekDay0.setText(promote_record.promote.getWeek0());
                    promote_record.weekDay1.setText(promote_record.promote.getWeek1());
                    promote_record.weekDay2.setText(promote_record.promote.getWeek2());
                    // Each count becomes its decimal text by being appended to an empty
                    // StringBuilder.
                    promote_record.weekDay0Active.setText((new StringBuilder()).append(promote_record.promote.getWeek0Active()).toString());
                    promote_record.weekDay1Active.setText((new StringBuilder()).append(promote_record.promote.getWeek1Active()).toString());
                    promote_record.weekDay2Active.setText((new StringBuilder()).append(promote_record.promote.getWeek2Active()).toString());
                    promote_record.weekDay0Inactive.setText((new StringBuilder()).append(promote_record.promote.getWeek0InActive()).toString());
                    promote_record.weekDay1Inactive.setText((new StringBuilder()).append(promote_record.promote.getWeek1InActive()).toString());
                    promote_record.weekDay2Inactive.setText((new StringBuilder()).append(promote_record.promote.getWeek2InActive()).toString());
                    break;

                case 2:
                    // The month page is filled the same way; its views come from a separate
                    // inflation of the shared layout.
                    promote_record.monthHeader.setText("\u6708\u4EFD");
                    promote_record.monthDay0.setText(promote_record.promote.getMon0());
                    promote_record.monthDay1.setText(promote_record.promote.getMon1());
                    promote_record.monthDay2.setText(promote_record.promote.getMon2());
                    promote_record.monthDay0Active.setText((new StringBuilder()).append(promote_record.promote.getMon0Active()).toString());
                    promote_record.monthDay1Active.setText((new StringBuilder()).append(promote_record.promote.getMon1Active()).toString());
                    promote_record.monthDay2Active.setText((new StringBuilder()).append(promote_record.promote.getMon2Active()).toString());
                    promote_record.monthDay0Inactive.setText((new StringBuilder()).append(promote_record.promote.getMon0InActive()).toString());
                    promote_record.monthDay1Inactive.setText((new StringBuilder()).append(promote_record.promote.getMon1InActive()).toString());
                    promote_record.monthDay2Inactive.setText((new StringBuilder()).append(promote_record.promote.getMon2InActive()).toString());
                    break;
                }
        } else {
            // A failed query changes no state, and the pages stay as they were.
            promote_record.showShortToast(message);
        }
    }
}
