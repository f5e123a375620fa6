// Stand-in for NeoForge's loader, which applies the mod's mixins in the game; not the real thing.
package net.neoforged.fml.loading.mixin;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/** Mixin's service over the system class loader; keeps the transformer factory and phase consumer for MixinAgent. */
public class MixinService extends MixinServiceAbstract
    implements IClassProvider, IClassBytecodeProvider, IClassTracker {
  static IMixinTransformerFactory transformerFactory;
  static IConsumer<Phase> phaseConsumer;
  private static ClassLoader loader() { return ClassLoader.getSystemClassLoader(); }
  @Override public String getName() { return "NeoForge stand-in"; }
  @Override public boolean isValid() { return true; }
  @Override public void offer(IMixinInternal internal) {
    if (internal instanceof IMixinTransformerFactory factory) { transformerFactory = factory; }
    super.offer(internal);
  }

  @Override public void wire(Phase phase, IConsumer<Phase> consumer) { super.wire(phase, consumer); phaseConsumer = consumer; }
  @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
  @Override public IClassProvider getClassProvider() { return this; }
  @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
  @Override public ITransformerProvider getTransformerProvider() { return null; }
  @Override public IClassTracker getClassTracker() { return this; }
  @Override public IMixinAuditTrail getAuditTrail() { return null; }
  @Override public Collection<String> getPlatformAgents() { return List.of(); }
  @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
  @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }
  @Override public URL[] getClassPath() { return new URL[0]; }
  @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
  @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, loader()); }
  @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, loader()); }
  @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
  @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
  @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
      throws ClassNotFoundException, IOException {
    String resource = name.replace('.', '/') + ".class";
    try (InputStream in = loader().getResourceAsStream(resource)) {
      if (in == null) { throw new ClassNotFoundException(name); }
      ClassNode node = new ClassNode();
      new ClassReader(in.readAllBytes()).accept(node, readerFlags);
      return node;
    }
  }

  @Override public void registerInvalidClass(String className) { }
  @Override public boolean isClassLoaded(String className) { return false; }
  @Override public String getClassRestrictions(String className) { return ""; }
}
