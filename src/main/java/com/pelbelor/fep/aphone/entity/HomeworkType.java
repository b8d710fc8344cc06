/*
 * Kinds of homework task, each with the Chinese label used as its card's tag. name() goes into the
 * task URL, so renaming a constant changes that URL.
 */
package com.pelbelor.fep.aphone.entity;

public enum HomeworkType {
    DUB("配音"),
    RECITE_WORD("记忆单词"),
    WRITE_WORD("默写单词"),
    READ_BOOK("阅读课文"),
    RECITE_BOOK("背诵课文"),
    EXERCISE("习题"),
    EXAM("试卷练习"),
    MORNING("早读"),
    PRE("课前"),
    AFTER("课后"),
    GRAMMAR("语法"),
    HANDWRITING("手写作业");

    private final String typeName;

    HomeworkType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
