/*
 * Carries a lucky-number record as a Jackson-mapped data model with Lombok getters, equality, text
 * form and an all-fields constructor; the same type is both the posted body and the fetched reply.
 */
package com.solnevel.android.restfulapi.lottery.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
public class LuckyNumber extends DataModel {

    private static final long serialVersionUID = 9125611350188175493L;

    @NonNull
    Integer id;

    @NonNull
    String birthday;

    @NonNull
    Integer gender;

    /**
     * Read and written under the JSON key numbers_4d instead of the field name.
     */
    @Nullable
    @JsonProperty("numbers_4d")
    List<String> numbers4d;

    @Nullable
    List<String> numbersToto;

    public LuckyNumber() {}

    // Copies every field except the id
    public LuckyNumber(LuckyNumber account) {
        birthday = account.birthday;
        gender = account.gender;
        // Both lists are shared by reference, so changing the contents of one object's list also
        // changes the copy's list.
        numbers4d = account.numbers4d;
        numbersToto = account.numbersToto;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats null and an empty string alike, so gender 1 with birthday ""
        // fails; id and both lists are never checked.
        return gender != null && !TextUtils.isEmpty(birthday);
    }
}
