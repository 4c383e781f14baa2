/*
 * Stand-in for the host platform's permission service. The role grants live in the text file named
 * by the system property perm.store, one grant a line: role entity permItem.
 */
package kd.bos.servicehelper.permission;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.permission.model.PermResult;

public class PermissionServiceHelper {

    /**
     * For each row (entity, old item, new entity, new item, ids), every role holding the old item on
     * the entity gains the new item on the new entity, once; an empty row is skipped. A line that is
     * not three fields leaves the store as it was and gives a not-ok result, with that line in
     * processInfo.
     */
    public static PermResult appendPermItemAuthUpgrade(List<Object[]> rows, StringBuilder processInfo) {
        Path store = Paths.get(System.getProperty("perm.store"));
        try {
            List<String> lines = Files.readAllLines(store);
            Set<List<String>> grants = new LinkedHashSet<>();
            for (String line : lines) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length != 3) {
                    processInfo.append(line);
                    return new PermResult(false);
                }
                grants.add(Arrays.asList(fields));
            }
            for (Object[] row : rows) {
                if (row.length == 0) {
                    continue;
                }
                for (List<String> grant : new ArrayList<>(grants)) {
                    if (grant.get(1).equals(row[0]) && grant.get(2).equals(row[1])) {
                        List<String> added = Arrays.asList(grant.get(0), (String) row[2], (String) row[3]);
                        if (grants.add(added)) {
                            lines.add(String.join(" ", added));
                        }
                    }
                }
            }
            Files.write(store, lines);
            return new PermResult(true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
