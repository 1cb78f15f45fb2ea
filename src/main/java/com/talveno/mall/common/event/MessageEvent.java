/*
 * Message object for the event bus: receivers branch on eventType. occupantsList carries a list
 * only for events that set it and is null otherwise. Both constructors leave the list null.
 */
package com.talveno.mall.common.event;

import com.talveno.mall.module.home.features.bean.OccupantsListInfo;

import java.util.List;

/**
 * An EventBus signal: eventType is one of ConstantManager's *_REFRESH names.
 */
public class MessageEvent {
    private String eventType;
    private List<OccupantsListInfo> occupantsList;

    public MessageEvent() {
    }

    public MessageEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public List<OccupantsListInfo> getOccupantsList() {
        return occupantsList;
    }

    public void setOccupantsList(List<OccupantsListInfo> occupantsList) {
        this.occupantsList = occupantsList;
    }
}
