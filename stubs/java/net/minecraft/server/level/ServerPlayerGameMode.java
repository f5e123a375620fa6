// Minecraft stand-in, not the real thing.
package net.minecraft.server.level;

import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
  public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
    PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit));
    if (event.isCanceled()) return event.getCancellationResult();
    // The block is always used first here, while Minecraft skips the block's use for a sneaking
    // player holding an item.
    InteractionResult result = level.getBlockState(hit.getBlockPos()).useItemOn(stack, level, player, hand, hit);
    return result != InteractionResult.PASS || stack.isEmpty() ? result : stack.getItem().useOn(new BlockPlaceContext(player, hand, hit));
  }
}
