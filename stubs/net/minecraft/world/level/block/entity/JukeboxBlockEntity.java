// Stand-in for Minecraft's JukeboxBlockEntity: plays the item it holds, sending music notes every second.
// Stand-in: any item plays, and for ever.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;
    private int ticksSinceLastEvent;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.JUKEBOX, pos, state); }

    public ItemStack getFirstItem() { return item; }

    public void setFirstItem(ItemStack stack) {
        // Only stores the stack and restarts the count here, where Minecraft also marks the block
        // as holding a record and starts the disc's sound.
        item = stack;
        ticksSinceLastEvent = 0;
    }

    public static void playRecordTick(Level level, BlockPos pos, BlockState state, JukeboxBlockEntity jukebox) {
        if (!jukebox.item.isEmpty() && ++jukebox.ticksSinceLastEvent >= 20) {
            jukebox.ticksSinceLastEvent = 0;
            jukebox.spawnMusicParticles(level, pos);
        }
    }

    private void spawnMusicParticles(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 top = pos.getCenter().add(0, 0.7, 0);
            serverLevel.sendParticles(ParticleTypes.NOTE, top.x, top.y, top.z, 0, level.getRandom().nextInt(4) / 24.0, 0, 0, 1);
        }
    }
}
