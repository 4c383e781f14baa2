/*
 * Migrates permission grants for a fixed set of entities during an upgrade: after the upgrade SQL
 * runs, afterExecuteSqlWithResult passes the static param table to
 * PermissionServiceHelper.appendPermItemAuthUpgrade and turns the PermResult it returns into an
 * UpgradeResult. The table is built once when the class loads, so every run sends the same rows.
 * Failures surface in one of two ways: a not-ok PermResult, whose collected text becomes the error
 * info, or an exception, which is logged and rethrown.
 */
package kd.tmc.fbd.mservice.upgrade;

import java.util.Arrays;
import java.util.List;

import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.model.PermResult;
import kd.bos.permission.servicehelper.PermUpgradeService;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class ImportAndExportAuthUpgradeService  extends PermUpgradeService implements IUpgradeService {

    private static Log logger = LogFactory.getLog(ImportAndExportAuthUpgradeService.class);
    // Each entry: entity, old permission item, entity, new permission item, extra ids; each is followed by an empty array
    private static List<Object[]> param = Arrays.asList(
    		new Object[]{"md_datarate","47156aff000000ac","md_datarate","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"md_datarate","4715a0df000000ac","md_datarate","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"md_datarate","47150e89000000ac","md_datarate","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"md_pricerule","47156aff000000ac","md_pricerule","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"md_pricerule","4715a0df000000ac","md_pricerule","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"md_pricerule","47150e89000000ac","md_pricerule","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_counterparty","47150e89000000ac","tbd_counterparty","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_dateaxis","47156aff000000ac","tbd_dateaxis","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_dateaxis","4715a0df000000ac","tbd_dateaxis","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_dateaxis","47150e89000000ac","tbd_dateaxis","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_excurrency","47156aff000000ac","tbd_excurrency","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_excurrency","4715a0df000000ac","tbd_excurrency","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_excurrency","47150e89000000ac","tbd_excurrency","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_marketinfo","47156aff000000ac","tbd_marketinfo","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_marketinfo","4715a0df000000ac","tbd_marketinfo","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"tbd_marketinfo","47150e89000000ac","tbd_marketinfo","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_surety_append","47156aff000000ac","fbd_surety_append","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_surety_append","4715a0df000000ac","fbd_surety_append","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_surety_append","47150e89000000ac","fbd_surety_append","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_suretybill","47156aff000000ac","fbd_suretybill","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_suretybill","4715a0df000000ac","fbd_suretybill","4730fc9f000003ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_suretybill","47150e89000000ac","fbd_suretybill","4730fc9f000004ae",new Long[] {}},new Object[] {},
    		new Object[]{"fbd_suretyreleasebill","47150e89000000ac","fbd_suretyreleasebill","4730fc9f000004ae",new Long[] {}},new Object[] {}
   
    );
	/**
	 * Runs after the upgrade script, but none of its parameters are read, so the outcome depends
	 * only on the param table and the permission service.
	 */
	@Override
	public UpgradeResult afterExecuteSqlWithResult(String exeVersion, String iteration, String dbroute, String dbScript) {
		UpgradeResult result = new UpgradeResult();
        // The level starts as warning and is never changed here, so successful and failed results
        // both carry it.
        result.setEl("warning");
        try{
            result.setLog("Process Start");

            // Collects process text filled in by the permission call; it is read only when the
            // result is not ok, where it becomes the error info.
            StringBuilder pProcessInfo = new StringBuilder();
            PermResult permResult = PermissionServiceHelper.appendPermItemAuthUpgrade(param, pProcessInfo);
            // Success mirrors PermResult.isOk(); for example, a not-ok result with collected text
            // yields success false and that text as error info, while the Process End log is still
            // set.
            if(permResult.isOk()){
                result.setSuccess(true);
            }else {
                result.setSuccess(false);
                result.setErrorInfo(pProcessInfo.toString());
            }
            result.setLog("Process End");
        }catch (Exception e){
            result.setErrorInfo(e.getMessage());
            result.setSuccess(false);
            String errorInfo = "Process Exception";
            logger.warn(errorInfo, e);
            throw new KDBizException(errorInfo + printMyStatckTrace(e));
        }
        // Reached only when no exception occurred, whether or not the upgrade reported ok.
        return result;
	}

}
