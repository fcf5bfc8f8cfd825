import java.io.RandomAccessFile;

/**
 * Build tool (java tools/ZipUtf8Names.java <zip>): marks the zip entries whose names are not ASCII as UTF-8 named
 * (general purpose flag bit 11, in the central directory and the local header), in place. `aapt add` stores such
 * names as UTF-8 bytes without the flag, and Robolectric's asset reader then decodes them as ISO-8859-1.
 */
public class ZipUtf8Names {
    public static void main(String[] args) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(args[0], "rw")) {
            byte[] all = new byte[(int) f.length()];
            f.readFully(all);
            int eocd = all.length - 22;
            while (u32(all, eocd) != 0x06054b50) eocd--;
            int entries = u16(all, eocd + 10), at = (int) u32(all, eocd + 16);
            for (int i = 0; i < entries; i++) {
                int nameLen = u16(all, at + 28), local = (int) u32(all, at + 42);
                boolean ascii = true;
                for (int k = 0; k < nameLen; k++) ascii &= all[at + 46 + k] >= 0;
                if (!ascii) {
                    for (int flags : new int[] {at + 8, local + 6}) {
                        f.seek(flags);
                        int v = u16(all, flags) | 0x800;
                        f.write(new byte[] {(byte) v, (byte) (v >> 8)});
                    }
                }
                at += 46 + nameLen + u16(all, at + 30) + u16(all, at + 32);
            }
        }
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    private static long u32(byte[] b, int i) {
        return u16(b, i) | (long) u16(b, i + 2) << 16;
    }
}
