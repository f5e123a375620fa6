// Minecraft stand-in, not the real thing.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import java.util.Set;

public class MenuType<T extends AbstractContainerMenu> {
  public static final MenuType<MerchantMenu> MERCHANT = Registry.register(BuiltInRegistries.MENU,
      Identifier.withDefaultNamespace("merchant"), new MenuType<>(MerchantMenu::new, Set.of()));
  private final MenuSupplier<T> constructor;
  /**
   * The feature set is ignored here, unlike Minecraft, which keeps it as the type's required
   * features.
   */
  public MenuType(MenuSupplier<T> constructor, Set<String> features) { this.constructor = constructor; }
  public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
  public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
