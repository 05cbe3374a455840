package brasaria.android.channels.Info;

/**
 * Names the class loaded as the active channel adapter. PackageName and ClassName must match
 * Brasaria_Egame_Charging's real package and name.
 */
public class Brasaria_Channels_Info {
    
    private static final String PackageName = "brasaria.android.channels.Egame.console";
    private static final String ClassName = "Brasaria_Egame_Charging";
    //渠道版本号
    public static final String CHANNELS_VER = "10092" + ".004";
    //Jar包版本号
    public static final String Other_VER = "V4.0.7.0";
    
    public String getPackageName() {
        return PackageName;
    }
    
    public String getClassName() {
        return ClassName;
    }
    
    public String getChannelsVer() {
        return CHANNELS_VER;
    }
}
