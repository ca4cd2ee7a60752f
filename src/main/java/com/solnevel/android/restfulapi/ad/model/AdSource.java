/*
 * Describes one ad source within a configuration, with its settings and a list of backup sources
 * of the same type, so sources can nest.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdSource extends DataModel {
    private static final long serialVersionUID = 7316252822753705663L;
    private int source;
    private String sourceApiId;
    private String displayType;
    private AdSourceProperties properties;
    private List<AdSource> backupSources;

    /**
     * Shallow copy: the new object shares other's properties object and backup list, so changes
     * made through either show in both copies.
     */
    public AdSource(AdSource other) {
        this.source = other.source;
        this.sourceApiId = other.sourceApiId;
        this.displayType = other.displayType;
        this.properties = other.properties;
        this.backupSources = other.backupSources;
    }

    public List<AdSource> getBackupSources() {
        return unmodifiableList(backupSources);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
