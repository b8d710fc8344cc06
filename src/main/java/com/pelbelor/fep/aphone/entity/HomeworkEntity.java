/*
 * Serializable server record of one homework. It has a header part (deadline, gold, bonus text,
 * teacher texts), then one group of fields per kind of task. Single-score kinds use the -1/-2 rule
 * directly. List kinds carry one score per element.
 */
package com.pelbelor.fep.aphone.entity;

import com.pelbelor.fep.aphone.entity.course.CourseCatalogEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One homework as the server sends it. A score of -1 means not done, -2 means the task is not set.
 */
public class HomeworkEntity implements Serializable {
    public int homework_id;
    public int is_new_homework;
    public String end_time_str;
    public int gold;
    /**
     * Display text, not a number. "按时完成奖励5金币" puts 5 in the header's coin view. When it is null
     * the coins read 0 and the title is hidden.
     */
    public String bonus_gold;
    public String teacher_tips;
    public String teacher_comment;

    public List<DubHomeworkEntity> dub_catalog_list;
    public String dub_course_name;

    public int recite_word_score;
    /**
     * Ids here are strings while write_word_ids holds ints; the sample's three ids give the card
     * title 共有3个单词.
     */
    public String[] recite_word_ids;
    public int[] recite_words_catalog_ids;

    public int write_word_score;
    public int[] write_word_ids;

    public List<ReadTextEntity> read_text_list;
    public List<ReadTextEntity> recite_text_list;

    public int do_exercise_score;
    public String[] do_exercise_guids;

    public int paper_exercise_score;
    public String[] paper_exercise_guids;

    public List<CourseCatalogEntity> morning_catalog_list;
    public int morning_course_type;
    public String morning_course_name;

    public List<CourseCatalogEntity> pre_catalog_list;
    public int pre_course_type;
    public String pre_course_name;

    public List<CourseCatalogEntity> after_catalog_list;
    public int after_course_type;
    public String after_course_name;

    public List<CourseCatalogEntity> grammar_catalog_list;
    public int grammar_course_type;
    public String grammar_course_name;

    public int if_hand_written_work_finished;
    public String hand_written_work_content;
}
