/*
 * Builds the UE160 shutter menus, one Constraint per frame rate family, and registers them in the
 * inherited videoRateToShutter table keyed by video rate index. Each key array is turned into a
 * Constraint whose labels are generated from the keys themselves. Some rates share one Constraint
 * object. getVideoFormatManager hands out one lazily created instance, which the protocol adapter
 * installs in its constructor.
 */
package com.tallarix.camera.generic.panasonic.protocol;

import com.tallarix.gear.param.Constraint;

/**
 * <b>Description:</b> Derived from PanasonicAWoverIPVideoFormatManager,
 * it implements the formatting of data for the Panasonic UE160
 * camera. 
 */
public class PanasonicUE160VideoFormatManager extends PanasonicAWoverIPVideoFormatManager 
{
    /**
     * Shutter menu values for 59.94 HZ formats.
    */
    private static final int[] UE160_SHUTTER_KEYS_5994 = {
        100,
        120,
        125,
        250,
        500,
        1000,  
        1500,
        2000 
    };
    /**
     * Shutter menu values for 29.97 HZ formats.
    */
    private static final int[] UE160_SHUTTER_KEYS_2997 = {
        48,
        50,
        60,
        96,
        100,
        120,
        125,
        250,
        500,
        1000, 
        1500,
        2000 
    };
    
    /**
     * Shutter menu values for the 23.98 Hz formats, 11 entries; the constructor also registers
     * this menu for 24 Hz.
     */
    private static final int[] UE160_SHUTTER_KEYS_2398 = {
        48,
        50,  
        60,
        96,
        100,
        120,
        250,
        500,
        1000,  
        1500,
        2000 
    };
    /**
     * Shutter menu values for 50 HZ formats.
    */
    private static final int[] UE160_SHUTTER_KEYS_50 = {
        60,
        100,
        125,
        250,
        500,
        1000,
        1500,
        2000 
    };
    
    /**
     * Shutter menu values for 25 HZ formats.
    */
    private static final int[] UE160_SHUTTER_KEYS_25 = {
        48,
        50,
        60,
        96,
        100,
        125,
        250,
        500,
        1000, 
        1500,
        2000 
    };
    
    /**
     * Shutter menu values for rates of 100 Hz and above, six entries from 125 to 2000; the
     * constructor registers it for both the 100 and 119.88 indices.
     */
    private static final int[] UE160_SHUTTER_KEYS_100UP = {
        125,
        250,
        500,
        1000,    
        1500,
        2000 
    };
   
   /**
    * Stays null until getVideoFormatManager is first called, then holds the shared instance.
    */
   private static PanasonicUE160VideoFormatManager single = null;
    
    /**
     * Returns the singleton instance. 
    */
    public static synchronized PanasonicUE160VideoFormatManager
    getVideoFormatManager()
    {
        // Synchronizing the method keeps concurrent first calls from creating two instances.
        if (single == null) {
            single = new PanasonicUE160VideoFormatManager();
        }
        return single;
    }
    
    /**
    * Default constructor. 
    */
    public PanasonicUE160VideoFormatManager() 
    {
        //Construct the shutter constraints.
        Constraint shutterConstraint5994 = createConstraint(UE160_SHUTTER_KEYS_5994,
            createLabelsFromKeys(UE160_SHUTTER_KEYS_5994));
        // Each Constraint pairs a key array with labels generated from those same keys, so the
        // menu labels always match the values in the array.
        Constraint shutterConstraint50 = createConstraint(UE160_SHUTTER_KEYS_50,
            createLabelsFromKeys(UE160_SHUTTER_KEYS_50));
        Constraint shutterConstraint2997 = createConstraint(UE160_SHUTTER_KEYS_2997,
            createLabelsFromKeys(UE160_SHUTTER_KEYS_2997));
        Constraint shutterConstraint25 = createConstraint(UE160_SHUTTER_KEYS_25,
            createLabelsFromKeys(UE160_SHUTTER_KEYS_25));
        Constraint shutterConstraint2398 = createConstraint(UE160_SHUTTER_KEYS_2398,
            createLabelsFromKeys(UE160_SHUTTER_KEYS_2398));
        Constraint shutterConstraint100up = createConstraint(UE160_SHUTTER_KEYS_100UP,
            createLabelsFromKeys(UE160_SHUTTER_KEYS_100UP));
        
        //Add them in, keyed by video rate code
        videoRateToShutter.put(VIDEO_RATE_2398_IDX, shutterConstraint2398);
        // The 24 Hz index reuses the 23.98 Constraint object rather than a copy, so both rates
        // offer the same 11 shutter choices.
        videoRateToShutter.put(VIDEO_RATE_24_IDX, shutterConstraint2398);
        videoRateToShutter.put(VIDEO_RATE_25_IDX, shutterConstraint25);
        videoRateToShutter.put(VIDEO_RATE_2997_IDX, shutterConstraint2997);
        videoRateToShutter.put(VIDEO_RATE_50_IDX, shutterConstraint50);
        videoRateToShutter.put(VIDEO_RATE_5994_IDX, shutterConstraint5994);       
        // The 100 and 119.88 indices share one Constraint, and both offer the six-entry menu
        // starting at 125.
        videoRateToShutter.put(VIDEO_RATE_100_IDX, shutterConstraint100up);             
        videoRateToShutter.put(VIDEO_RATE_11988_IDX, shutterConstraint100up);            
      
    }
}
