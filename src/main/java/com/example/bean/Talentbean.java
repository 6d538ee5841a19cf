/*
 * Gson target for one event answer from the server, filled by field name, so renaming a field
 * breaks the mapping unless the JSON key changes too. DataBean holds one event, and AttributeBean
 * holds its eight attribute values. Absent numeric keys read as 0, and absent strings and objects
 * read as null.
 */
package com.example.bean;

/**
 * The server's event answer: {"data":{id, content, age, season, answer0, answer1, isMain, isEnd,
 * chapterFinish, attribute:{attribute1..attribute8}}}. check is the screen's own flag for a
 * question that has been answered.
 */
public class Talentbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;
        /**
         * HuiguAdapter shows this number with a suffix after it.
         */
        private int age;
        private int season;
        /**
         * HuiguAdapter calls length() on this for every row up to the one it binds, so it must not
         * be null. An empty string marks an event with no question.
         */
        private String answer0;
        private String answer1;
        private int isMain;
        private int isEnd;
        private int chapterFinish;
        /**
         * This is not one of the server's keys, so Gson leaves it false after parsing; only
         * setCheck changes it.
         */
        private boolean check;
        /**
         * Null when the answer carries no attribute object.
         */
        private AttributeBean attribute;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getAge() {
            return age;
        }

        public int getSeason() {
            return season;
        }

        public String getAnswer0() {
            return answer0;
        }

        public String getAnswer1() {
            return answer1;
        }

        public int getIsMain() {
            return isMain;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public int getChapterFinish() {
            return chapterFinish;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public AttributeBean getAttribute() {
            return attribute;
        }
    }

    /**
     * One int per key, attribute1 through attribute8; a key left out reads as 0.
     */
    public static class AttributeBean {
        private int attribute1;
        private int attribute2;
        private int attribute3;
        private int attribute4;
        private int attribute5;
        private int attribute6;
        private int attribute7;
        private int attribute8;

        public int getAttribute1() {
            return attribute1;
        }

        public int getAttribute2() {
            return attribute2;
        }

        public int getAttribute3() {
            return attribute3;
        }

        public int getAttribute4() {
            return attribute4;
        }

        public int getAttribute5() {
            return attribute5;
        }

        public int getAttribute6() {
            return attribute6;
        }

        public int getAttribute7() {
            return attribute7;
        }

        public int getAttribute8() {
            return attribute8;
        }
    }
}
