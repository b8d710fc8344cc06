/*
 * Bus message naming a homework whose tasks are now all finished.
 */
package com.pelbelor.fep.aphone.event;

public class HomeworkCompleteEvent {
    public final int homeworkId;

    public HomeworkCompleteEvent(int homeworkId) {
        this.homeworkId = homeworkId;
    }
}
