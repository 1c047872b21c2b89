package br.com.allador.parsec;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_launcher_background=0x7f060109;

    public static final int ic_launcher_foreground=0x7f06010a;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0c000d;

    public static final int ic_launcher_round=0x7f0c000f;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f0e002b;

    private string() {}
  }
}
