/*
 * Exercises the two permission upgrade services against a file-backed grant store. Each test
 * writes grant lines to a temporary file, points perm.store at it, calls
 * afterExecuteSqlWithResult, and checks the result and the file's contents afterwards.
 */
package kd.tmc.fbd.mservice.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kd.bos.exception.KDBizException;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class AuthUpgradeServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file;

    /**
     * Each call creates a new file, so every pass of the bad-line loop starts from that one line.
     * PermissionServiceHelper reads perm.store on every append, so this must run before run().
     */
    private void store(String... lines) throws Exception {
        file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("perm.store", file.getPath());
    }

    /** The store's lines from the given index on. */
    private List<String> linesFrom(int first) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath());
        // New grants are appended after the seeded lines. With first set to the seeded count, for
        // example 3, this returns only the added lines.
        return lines.subList(first, lines.size());
    }

    private static UpgradeResult run(IUpgradeService service) {
        return service.afterExecuteSqlWithResult(null, null, null, null);
    }

    @Test
    public void importAndExportAppendsNewItemsOnce() throws Exception {
        store("1 md_datarate 47156aff000000ac", "2 fbd_suretybill 47150e89000000ac", "1 tbd_dateaxis 4715a0df000000ac");
        // The second run must add nothing, because the helper only writes a grant its set did not
        // already hold. Both passes therefore expect the same three added lines.
        for (int i = 0; i < 2; i++) {
            UpgradeResult result = run(new ImportAndExportAuthUpgradeService());
            assertTrue(result.isSuccess());
            assertEquals("warning", result.getEl());
            assertEquals("Process End", result.getLog());
            assertEquals(Arrays.asList("1 md_datarate 4730fc9f000003ae", "1 tbd_dateaxis 4730fc9f000003ae",
                    "2 fbd_suretybill 4730fc9f000004ae"), linesFrom(3));
        }
    }

    @Test
    public void opAppendsNewItemsForMatchingOldItemsOnly() throws Exception {
        store("1 tbd_counterparty 47156aff000000ac", "2 fbd_surety_preint_batch 47150e89000000ac",
                "3 cfm_feebill 47150e89000000ac", "4 fbd_surety_stlint_batch 47156aff000000ac");
        assertTrue(run(new OpAuthUpgradeService()).isSuccess());
        // Four grants are seeded but only three lines are expected, so the fourth seeded grant
        // must match no row of this service.
        assertEquals(Arrays.asList("1 tbd_counterparty 2SX3HBBG+9P4", "2 fbd_surety_preint_batch 4730fc9e000000ac",
                "3 cfm_feebill 0K6+MBJ9Z/Y3"), linesFrom(4));
    }

    @Test
    public void badGrantLineFailsWithThatLineAndLeavesStore() throws Exception {
        for (IUpgradeService service : Arrays.asList(new ImportAndExportAuthUpgradeService(), new OpAuthUpgradeService())) {
            // With two fields instead of three, the helper stops at this line and reports it. It
            // also skips the write, so the file is unchanged.
            store("3 md_datarate");
            UpgradeResult result = run(service);
            assertFalse(result.isSuccess());
            assertEquals("3 md_datarate", result.getErrorInfo());
            assertEquals(Arrays.asList("3 md_datarate"), linesFrom(0));
        }
    }

    @Test
    public void unreadableStoreThrowsWithStackTrace() {
        // The file never exists, so reading it fails. The test expects that failure as
        // KDBizException carrying the stack trace text.
        System.setProperty("perm.store", new File(folder.getRoot(), "missing.txt").getPath());
        try {
            run(new ImportAndExportAuthUpgradeService());
            fail();
        } catch (KDBizException e) {
            assertTrue(e.getMessage().startsWith("Process Exception"));
            assertTrue(e.getMessage().contains("missing.txt\n\tat "));
        }
    }
}
