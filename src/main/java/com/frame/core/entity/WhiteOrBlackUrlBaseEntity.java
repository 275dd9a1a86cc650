/*
 * Holds two lists of SenseWordsEntity, sensitivityList and whiteLinkList, as public fields with
 * getters and setters; each list is null until set, and the setters store the given list itself.
 */
package com.frame.core.entity;

import java.util.List;

public class WhiteOrBlackUrlBaseEntity {

    public List<SenseWordsEntity> sensitivityList;
    public List<SenseWordsEntity> whiteLinkList;

    public List<SenseWordsEntity> getSensitivityList() {
        return sensitivityList;
    }

    public List<SenseWordsEntity> getWhiteLinkList() {
        return whiteLinkList;
    }

    public void setSensitivityList(List<SenseWordsEntity> sensitivityList) {
        this.sensitivityList = sensitivityList;
    }

    public void setWhiteLinkList(List<SenseWordsEntity> whiteLinkList) {
        this.whiteLinkList = whiteLinkList;
    }
}
