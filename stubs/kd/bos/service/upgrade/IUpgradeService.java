/*
 * Stand-in for the host platform's upgrade service contract: the platform's upgrade step calls
 * afterExecuteSqlWithResult once the upgrade SQL has run.
 */
package kd.bos.service.upgrade;

public interface IUpgradeService {

    UpgradeResult afterExecuteSqlWithResult(String exeVersion, String iteration, String dbroute, String dbScript);
}
