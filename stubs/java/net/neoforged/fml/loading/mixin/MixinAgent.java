// Stand-in for NeoForge's loader, which applies the mod's mixins in the game; this is not the real thing.
// A Java agent: it starts Mixin, adds the mixin configs named by every META-INF/neoforge.mods.toml on the
// class path, and runs Mixin's transformer on application classes as they load.
package net.neoforged.fml.loading.mixin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String[] SKIPPED = {
        "java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "net/neoforged/fml/loading/mixin/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phaseConsumer.accept(Phase.INIT);
        MixinService.phaseConsumer.accept(Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || redefined != null || skipped(className)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unchanged: stop the run instead. Print to
                    // the process's own stderr, since a test runner may have replaced System.err by then.
                    System.out.flush();
                    System.err.flush();
                    PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
                    err.println("[MixinAgent] failed to transform " + className + "; halting");
                    t.printStackTrace(err);
                    err.flush();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The config="..." values under [[mixins]] in every META-INF/neoforge.mods.toml on the class path. */
    static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line; (line = in.readLine()) != null; ) {
                    String trimmed = line.trim();
                    if (trimmed.startsWith("[")) {
                        inMixins = trimmed.equals("[[mixins]]");
                        continue;
                    }
                    Matcher m = CONFIG.matcher(trimmed);
                    if (inMixins && m.find() && !configs.contains(m.group(1))) {
                        configs.add(m.group(1));
                    }
                }
            }
        }
        return configs;
    }
}
