/*
 * A block that stands for one mob's skeleton and opens the posing menu when used. The entity type
 * comes from a supplier given at construction, and the block entity reads it through
 * getEntityTypeSupplier. Each placed block gets a FossilMountBlockEntity that holds the poses. use
 * opens FossilMountMenu only on the server and sends the block position along for the client's
 * menu.
 */
package com.zenrivo.species.server.block;

import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;
import com.zenrivo.species.server.menu.FossilMountMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * A stand that shows the skeleton of one kind of mob. Using it opens the fossil mount screen, where
 * the skeleton's parts are posed.
 */
public class FossilMountBlock extends Block implements EntityBlock {

    /**
     * The supplier is resolved only when it is asked for, through getEntityTypeSupplier. The block
     * itself never reads it.
     */
    private final Supplier<? extends EntityType<?>> entityTypeSupplier;

    public FossilMountBlock(Supplier<? extends EntityType<?>> entityTypeSupplier, Properties properties) {
        super(properties);
        this.entityTypeSupplier = entityTypeSupplier;
    }

    public Supplier<? extends EntityType<?>> getEntityTypeSupplier() {
        return entityTypeSupplier;
    }

    /**
     * Every fossil mount block gets a block entity of the single FOSSIL_MOUNT type, whatever mob
     * it shows.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FossilMountBlockEntity(pos, state);
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the menu. On the client this check fails and the method just
        // reports the result below.
        if (player instanceof ServerPlayer serverPlayer) {
            // The trailing pos is written into the extra data that the SpeciesMenus factory reads
            // back with readBlockPos on the client. The server-side menu gets pos directly from
            // the lambda.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                (windowId, inventory, opener) -> new FossilMountMenu(windowId, inventory, pos),
                Component.translatable("container.species.fossil_mount")), pos);
        }
        // Returns SUCCESS on the client, which swings the hand, and CONSUME on the server. Either
        // way the click is used up.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
