/*
 * Plain holder for a card's id, title and position; the no-arg constructor starts id and title as
 * empty strings.
 */
package com.xiaomi.mico.api.model;

public class TrackCard {
    public String cardId = "";
    public String cardTitle = "";
    public int cardPosition;

    public TrackCard() {
    }

    public TrackCard(String cardId, String cardTitle, int cardPosition) {
        this.cardId = cardId;
        this.cardTitle = cardTitle;
        this.cardPosition = cardPosition;
    }
}
