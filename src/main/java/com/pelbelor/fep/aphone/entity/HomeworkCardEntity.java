/*
 * Mutable model of one card. homeworkId, type and position make up the task URL in
 * HomeworkCardOpener, and score events carry a card to name the task they scored.
 */
package com.pelbelor.fep.aphone.entity;

/**
 * One task of a homework as the homework screen shows it. A score above -1 means finished.
 */
public class HomeworkCardEntity {
    public int homeworkId;
    public HomeworkType type;
    public int isNewHomework;
    public String content;
    public String courseTitle;
    public int score;
    public int dubId;
    public String[] questionGuIds;
    public int[] catalogIds;
    public int[] wordIds;
    /** The entity the card was built from: DubHomeworkEntity, ReadTextEntity or CourseCatalogEntity. */
    public Object homeworkEntity;
    /**
     * The card's index below the header; the READ_BOOK card at index 2 opens with position=2.
     */
    public int position;
    public int finishedCount;
    public int questionCount;
    public boolean upDateCurrentItem;
}
