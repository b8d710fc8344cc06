/*
 * Server record of one dub task; the sample's score 8500 shows on its card as 85分.
 */
package com.pelbelor.fep.aphone.entity;

import java.io.Serializable;

public class DubHomeworkEntity implements Serializable {
    public int catalog_id;
    public int dub_id;
    public String catalog_en_text;
    public String catalog_zh_text;
    public int score;
}
