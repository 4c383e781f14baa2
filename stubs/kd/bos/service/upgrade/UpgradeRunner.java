/*
 * Stand-in for the host platform's upgrade step, which loads the upgrade services and calls them:
 * for each class name given, it creates the service, calls afterExecuteSqlWithResult and prints
 * one line with the result.
 */
package kd.bos.service.upgrade;

public class UpgradeRunner {

    public static void main(String[] args) throws Exception {
        for (String className : args) {
            IUpgradeService service = (IUpgradeService) Class.forName(className).getDeclaredConstructor().newInstance();
            UpgradeResult result = service.afterExecuteSqlWithResult(null, null, null, null);
            System.out.println(className + ": success=" + result.isSuccess() + " el=" + result.getEl()
                    + " log=" + result.getLog() + " errorInfo=" + result.getErrorInfo());
        }
    }
}
