/*
 * Contract for inserting, listing and deleting DataSave history rows, implemented over Room by
 * HistoryDao_Impl.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.room;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.DataSave;

import java.util.List;

public interface HistoryDao {
    void delete(DataSave history);

    List<DataSave> findAllData();

    void insert(DataSave history);
}
