// Stand-in for Create's ClutchBlock: a gearshift whose block entity is Create's clutch block entity.
package com.simibubi.create.content.kinetics.transmission;

import com.simibubi.create.AllBlockEntityTypes;

public class ClutchBlock extends GearshiftBlock {

    public ClutchBlock(Properties properties) {
        super(properties, AllBlockEntityTypes.CLUTCH);
    }
}
