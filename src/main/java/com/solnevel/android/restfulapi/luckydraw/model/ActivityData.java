/*
 * Holds the activity details returned by LuckyDrawApi.getActivities, nesting the player's
 * PlayerChance, the Prize list and share content, with Lombok supplying constructors and
 * accessors.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The data return by if you fetch the activity using LuckyDrawApi::getActivities
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActivityData extends DataModel {
    private static final long serialVersionUID = -8884599169246911296L;

    private int id;

    private ShareContent shareData;

    private PlayerChance chances;

    private List<String> descriptions;

    private List<Prize> prizes;

    private String descriptionUrl;

    private int prizeResultCount;

    private int points;

    private int pointsToDraw;

    /**
     * These hand-written getters replace the Lombok ones, so callers get the list through the
     * inherited unmodifiableList helper rather than the field itself.
     */
    public List<String> getDescriptions() {
        return unmodifiableList(descriptions);
    }

    public List<Prize> getPrizes() {
        return unmodifiableList(prizes);
    }

    @Override
    public boolean isValid() {
        // An instance from the no-arg constructor has id 0, so it counts as invalid until an id
        // above zero is set.
        return id > 0;
    }
}
