/*
 * Supplies the base upgrade service with permission-upgrade rows for four entities, each shaped as
 * entity, old permission item, the same entity, new permission item and an empty Long array.
 */
package kd.tmc.fbd.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.tmc.fbp.service.common.AbstractAuthUpgradeService;

public class OpAuthUpgradeService extends AbstractAuthUpgradeService {

    private static final String PERM_QXFBD0014 = "2SX3HBBG+9P4";

    private static final String PERM_QXX0350 = "0K6+MBJ9Z/Y3";

    @Override
    protected List<Object[]> getAppIdEntNumMapObjList() {
        List<Object[]> list = new ArrayList<>(5);

        list.add(buildAuthObj("tbd_counterparty", "47156aff000000ac", PERM_QXFBD0014));
        list.add(buildAuthObj("fbd_surety_preint_batch", "4730fc9e000000ac"));
        list.add(buildAuthObj("fbd_surety_stlint_batch", "4730fc9e000000ac"));
        list.add(buildAuthObj("cfm_feebill", PERM_QXX0350));


        return list;
    }

    /**
     * The two-argument form fixes the old permission item at 47150e89000000ac, so the two batch
     * entities map that item to 4730fc9e000000ac.
     */
    private Object[] buildAuthObj(String entity, String newPerm) {
        return new Object[] {
                entity, "47150e89000000ac", entity, newPerm, new Long[0]
        };
    }

    private Object[] buildAuthObj(String entity, String oldPerm, String newPerm) {
        return new Object[] {
                entity, oldPerm, entity, newPerm, new Long[0]
        };
    }
}
