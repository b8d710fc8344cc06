/*
 * One catalog of a morning, pre, after or grammar course; score follows HomeworkEntity's -1 rule.
 */
package com.pelbelor.fep.aphone.entity.course;

import java.io.Serializable;

public class CourseCatalogEntity implements Serializable {
    public int catalog_id;
    public String catalog_en_text;
    public int score;
    public int homework_course_type;
}
