/*
 * Uses reflection over the nested classes of R to check the generated resource ids. The first test
 * covers every id class except styleable. It requires a top byte of 0x7f, one type byte in bits
 * 16–23 shared by all of a class's fields and claimed by no other class, no repeated id within a
 * class, and at least one field. The second test maps each styleable int[] by name. It then links
 * every int index field to the longest array name it begins with, plus an underscore, and checks
 * that the index is in range and selects the matching attribute id.
 */
package com.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void idsCarryTheAppPackageAndOneTypeBytePerClassAndAreUnique() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds arrays and indexes rather than ids, and getInt on an int[] field
            // would throw.
            if (type == R.styleable.class) {
                continue;
            }
            Set<Integer> seen = new HashSet<>();
            Integer typeByte = null;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // For example, 0x7f0b0001 gives a type byte of 0x0b, and >>> 24 gives the top byte
                // 0x7f without sign extension.
                int idType = (id >> 16) & 0xff;
                assertEquals(name, 0x7f, id >>> 24);
                // The first field fixes the class's type byte; put returns the earlier owner, so
                // null means no other class claimed it.
                if (typeByte == null) {
                    typeByte = idType;
                    String owner = typeOwners.put(typeByte, type.getSimpleName());
                    assertNull("type byte of " + name + " also used by " + owner, owner);
                }
                assertEquals(name, (int) typeByte, idType);
                assertTrue("id of " + name + " is shared", seen.add(id));
            }
            // A class with no fields leaves typeByte null and fails here.
            assertNotNull(type.getSimpleName() + " has no ids", typeByte);
        }
    }

    @Test
    public void styleableIndexesPickTheirAttributeInTheirArray() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                sets.put(field.getName(), (int[]) field.get(null));
            }
        }
        assertFalse(sets.isEmpty());
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = null;
            for (String candidate : sets.keySet()) {
                // The longest prefix wins, so with arrays A and A_B, a field A_B_c belongs to A_B
                // and not to A with attribute B_c.
                if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) {
                    set = candidate;
                }
            }
            assertNotNull(name + " names no attribute set", set);
            int[] ids = sets.get(set);
            int index = field.getInt(null);
            assertTrue(name + " lies outside " + set, index >= 0 && index < ids.length);
            String attribute = name.substring(set.length() + 1);
            // For android_ attributes only the top byte is checked. Others must equal the R.attr
            // field of the same name, and a missing field makes getField throw, which fails the
            // test.
            if (attribute.startsWith("android_")) {
                assertEquals(name, 0x01, ids[index] >>> 24);
            } else {
                assertEquals(name, R.attr.class.getField(attribute).getInt(null), ids[index]);
            }
        }
    }
}
