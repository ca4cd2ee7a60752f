package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * This model could be a response body to fetch group id list.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GroupIdList extends DataModel {

    /**
     * Default serial version id
     */
    private static final long serialVersionUID = -1264357411153899918L;

    /**
     * Group id list
     */
    private List<Integer> groupIds;

    /**
     * Always valid, so a null or empty groupIds list is accepted as a response.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
