/*
 * Builds a query URL from the card's homeworkId, type name and position, then opens it in
 * CommonWebViewActivity with the title bar shown.
 */
package com.pelbelor.fep.aphone.util.homework;

import com.pelbelor.fep.aphone.activity.discover.CommonWebViewActivity;
import com.pelbelor.fep.aphone.entity.HomeworkCardEntity;

import zhl.common.base.HostActivity;

/**
 * Opens the task of a homework card. The task screens are pages of the homework site, shown in
 * CommonWebViewActivity.
 */
public class HomeworkCardOpener {
    private static final String HOMEWORK_URL = "https://app.example/homework/index.html";

    public void open(HostActivity activity, HomeworkCardEntity card) {
        // type must be non-null, since name() is called on it. Homework 7, READ_BOOK, position 2
        // gives ...index.html?homework_id=7&type=READ_BOOK&position=2.
        String url = HOMEWORK_URL + "?homework_id=" + card.homeworkId + "&type=" + card.type.name()
                + "&position=" + card.position;
        CommonWebViewActivity.start(activity, url, true);
    }
}
