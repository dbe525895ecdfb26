// Build step: copies src/main/java into target/remapped-src, replacing each SRG id (m_20148_, f_46443_)
// as a whole token by its official Minecraft 1.20.1 name from remap/srg.properties. Line numbers stay.
// Run by Maven at generate-sources:  java remap/Remap.java <mapping file> <source dir> <output dir>
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Remap {
    /**
     * The \b at each end makes the id match only as a whole token: m_20148_ matches, but xm_20148_
     * and m_20148_a do not.
     */
    private static final Pattern SRG = Pattern.compile("\\b[mf]_\\d+_\\b");

    public static void main(String[] args) throws IOException {
        Properties names = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            names.load(reader);
        }
        Path from = Path.of(args[1]);
        Path to = Path.of(args[2]);
        TreeSet<String> unmapped = new TreeSet<>();
        try (Stream<Path> files = Files.walk(from)) {
            // Casting the stream's iterator to Iterable lets a plain loop walk the files, so
            // IOException from reading or writing propagates instead of being trapped in a lambda.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String text = Files.readString(file, StandardCharsets.UTF_8);
                Matcher matcher = SRG.matcher(text);
                StringBuilder out = new StringBuilder(text.length());
                while (matcher.find()) {
                    String name = names.getProperty(matcher.group());
                    // An id with no name is kept as it is. The TreeSet removes repeats, so the
                    // count below is the number of distinct ids.
                    if (name == null) unmapped.add(matcher.group());
                    // quoteReplacement stops a $ or \ in a name from being read as a group
                    // reference.
                    matcher.appendReplacement(out, Matcher.quoteReplacement(name == null ? matcher.group() : name));
                }
                matcher.appendTail(out);
                Path target = to.resolve(from.relativize(file).toString());
                Files.createDirectories(target.getParent());
                String result = out.toString();
                // An output is written only when its content differs, so unchanged files keep
                // their modification time.
                if (!Files.exists(target) || !Files.readString(target, StandardCharsets.UTF_8).equals(result)) {
                    Files.writeString(target, result, StandardCharsets.UTF_8);
                }
            }
        }
        // Unmapped ids only produce a printed count; the build carries on.
        if (!unmapped.isEmpty()) System.out.println("[remap] SRG ids with no name yet: " + unmapped.size());
    }
}
