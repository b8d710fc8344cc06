/*
 * Message carrying a card with its new score. Subscribers match on the card's homeworkId and type,
 * so a bare card built for the event is enough.
 */
package com.pelbelor.fep.aphone.event;

import com.pelbelor.fep.aphone.entity.HomeworkCardEntity;

/**
 * Posted when a task is scored. params[0] names the task's catalog_id or lesson_id where a type
 * has several cards.
 */
public class HomeworkScoreEvent {
    public HomeworkCardEntity cardEntity;
    public Object[] params;

    public HomeworkScoreEvent(HomeworkCardEntity cardEntity, Object... params) {
        this.cardEntity = cardEntity;
        // Keeps the varargs array as given; with no extra arguments it is empty, not null.
        this.params = params;
    }
}
