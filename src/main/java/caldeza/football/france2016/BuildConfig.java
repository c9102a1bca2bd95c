package caldeza.football.france2016;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
