// Stand-in for NeoForge's loader, which applies the mod's mixins in the game; not the real thing.
package net.neoforged.fml.loading.mixin;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** A Java agent: adds the mixin configs that each META-INF/neoforge.mods.toml names, and runs Mixin on classes as they load. */
public final class MixinAgent {
  private static final Pattern CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
  private static final Pattern SKIPPED = Pattern.compile("(java|jdk|sun|com/sun|org/spongepowered|org/objectweb|net/neoforged/fml/loading/mixin)/.*");

  public static void premain(String args, Instrumentation instrumentation) throws IOException {
    MixinBootstrap.init();
    for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
      try (InputStream in = url.openStream()) {
        Matcher m = CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) Mixins.addConfiguration(m.group(1));
      }
    }
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    MixinService.phaseConsumer.accept(Phase.INIT);
    MixinService.phaseConsumer.accept(Phase.DEFAULT);
    IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
    instrumentation.addTransformer(new ClassFileTransformer() {
      @Override public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || redefined != null || SKIPPED.matcher(className).matches()) return null;
        try {
          String name = className.replace('/', '.');
          byte[] result = transformer.transformClassBytes(name, name, bytes);
          return result == bytes ? null : result;
        } catch (Throwable t) {
          // The JVM would load the class unchanged: stop the run instead, telling why on the process's own
          // stderr, since a test runner may have taken System.err.
          PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
          err.println("[MixinAgent] failed to transform " + className + "; halting");
          t.printStackTrace(err);
          Runtime.getRuntime().halt(1);
          return null;
        }
      }
    });
  }
}
