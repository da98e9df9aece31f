package me.alnerix.ui;

public final class R {
  private R() {
  }

  public static final class styleable {
    public static final int PopLayout_bulgeSize=0;
    public static final int PopLayout_offsetSize=1;
    public static final int PopLayout_radiusSize=2;
    public static final int PopLayout_siteMode=3;
    public static final int[] PopLayout={
      0x7f040060, 0x7f040273, 0x7f0402d3, 0x7f04031f
    };
    private styleable() {
    }

  }

  public static final class style {
    public static final int OptionMenuStyle=0x7f10010c;
    private style() {
    }

  }

  public static final class layout {
    public static final int layout_menu_item=0x7f0b062c;
    private layout() {
    }

  }

  public static final class id {
    public static final int bottom=0x7f09011d;
    public static final int left=0x7f09098a;
    public static final int right=0x7f090e80;
    public static final int top=0x7f0912c0;
    private id() {
    }

  }

  public static final class drawable {
    public static final int bg_menu=0x7f080159;
    private drawable() {
    }

  }

  public static final class dimen {
    public static final int bulge_size=0x7f07005a;
    public static final int pop_radius=0x7f07014f;
    private dimen() {
    }

  }

  public static final class attr {
    public static final int bulgeSize=0x7f040060;
    public static final int offsetSize=0x7f040273;
    public static final int radiusSize=0x7f0402d3;
    public static final int siteMode=0x7f04031f;
    private attr() {
    }

  }
}
