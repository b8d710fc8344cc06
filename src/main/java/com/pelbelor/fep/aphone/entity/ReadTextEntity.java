/*
 * Server record of one lesson to read or recite. With read_count 3, the sample's card reads Unit
 * 1（3遍）.
 */
package com.pelbelor.fep.aphone.entity;

import java.io.Serializable;

public class ReadTextEntity implements Serializable {
    public int lesson_id;
    public String name;
    public int read_count;
    public int has_read_count;
    public int score;
    public int if_finished;
}
