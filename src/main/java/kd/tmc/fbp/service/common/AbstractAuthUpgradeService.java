/*
 * Base of the permission upgrade services that build their rows in code: after the upgrade SQL runs,
 * afterExecuteSqlWithResult passes the rows of getAppIdEntNumMapObjList to
 * PermissionServiceHelper.appendPermItemAuthUpgrade and turns the PermResult it returns into an
 * UpgradeResult.
 */
package kd.tmc.fbp.service.common;

import java.util.List;

import kd.bos.permission.model.PermResult;
import kd.bos.permission.servicehelper.PermUpgradeService;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public abstract class AbstractAuthUpgradeService extends PermUpgradeService implements IUpgradeService {

    /** Each row: entity, old permission item, entity, new permission item, extra ids. */
    protected abstract List<Object[]> getAppIdEntNumMapObjList();

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String exeVersion, String iteration, String dbroute, String dbScript) {
        UpgradeResult result = new UpgradeResult();
        StringBuilder pProcessInfo = new StringBuilder();
        PermResult permResult = PermissionServiceHelper.appendPermItemAuthUpgrade(getAppIdEntNumMapObjList(), pProcessInfo);
        result.setSuccess(permResult.isOk());
        if (!permResult.isOk()) {
            result.setErrorInfo(pProcessInfo.toString());
        }
        return result;
    }
}
