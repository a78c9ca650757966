package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.blockentity.machine.LPW2BlockEntity;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.registration.Reg;

/** Sets the client and server tickers of the LPW2 block entity. */
public final class LPW2EngineSpace {

    private LPW2EngineSpace() {}

    public static void install() {
        Reg.BeHandle<LPW2BlockEntity> handle = ModBlockEntities.LPW2;
        // The client ticker is plain, and the server ticker also plays sound.
        handle.ticksClientAt(BlockEntityTicks.CLIENT).ticksServerAt(BlockEntityTicks.SERVER_WITH_SOUND);
    }
}
