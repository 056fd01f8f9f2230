/*
 * Wraps a job's related and other job groups. Each GroupJobSnh is built from the raw metadata, or
 * two empty groups are created when the metadata is null, so neither getter returns null.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.JobSnhMetaDataRaw;

import java.io.Serializable;

public class JobSnhMetaData implements Serializable {
    private GroupJobSnh related;
    private GroupJobSnh other;

    public JobSnhMetaData(JobSnhMetaDataRaw metaData) {
        if (metaData == null) {
            this.related = new GroupJobSnh();
            this.other = new GroupJobSnh();
        } else {
            // Both branches of each conditional build a new group from the same raw field, so the
            // result does not depend on the test.
            this.related = this.related == null ? new GroupJobSnh(metaData.related) :
                    new GroupJobSnh(metaData.related);

            this.other = this.other == null ? new GroupJobSnh(metaData.other) :
                    new GroupJobSnh(metaData.other);
        }
    }


    public GroupJobSnh getRelated() {
        return related;
    }

    public GroupJobSnh getOther() {
        return other;
    }
}
