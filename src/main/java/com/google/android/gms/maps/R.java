package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ambientEnabled=0x7f020029;

    public static final int cameraBearing=0x7f02004b;

    public static final int cameraMaxZoomPreference=0x7f02004c;

    public static final int cameraMinZoomPreference=0x7f02004d;

    public static final int cameraTargetLat=0x7f02004e;

    public static final int cameraTargetLng=0x7f02004f;

    public static final int cameraTilt=0x7f020050;

    public static final int cameraZoom=0x7f020051;

    public static final int latLngBoundsNorthEastLatitude=0x7f0200c0;

    public static final int latLngBoundsNorthEastLongitude=0x7f0200c1;

    public static final int latLngBoundsSouthWestLatitude=0x7f0200c2;

    public static final int latLngBoundsSouthWestLongitude=0x7f0200c3;

    public static final int liteMode=0x7f020107;

    public static final int mapType=0x7f02010a;

    public static final int uiCompass=0x7f020189;

    public static final int uiMapToolbar=0x7f02018a;

    public static final int uiRotateGestures=0x7f02018b;

    public static final int uiScrollGestures=0x7f02018c;

    public static final int uiScrollGesturesDuringRotateOrZoom=0x7f02018d;

    public static final int uiTiltGestures=0x7f02018e;

    public static final int uiZoomControls=0x7f02018f;

    public static final int uiZoomGestures=0x7f020190;

    public static final int useViewLifecycle=0x7f020191;

    public static final int zOrderOnTop=0x7f02019f;

    private attr() {}
  }

  public static final class id {
    public static final int hybrid=0x7f08006e;

    public static final int none=0x7f080085;

    public static final int normal=0x7f080086;

    public static final int satellite=0x7f08009b;

    public static final int terrain=0x7f0800c4;

    private id() {}
  }

  public static final class styleable {
    public static final int[] MapAttrs = {
      0x7f020029, 0x7f02004b, 0x7f02004c, 0x7f02004d, 0x7f02004e, 0x7f02004f, 0x7f020050,
      0x7f020051, 0x7f0200c0, 0x7f0200c1, 0x7f0200c2, 0x7f0200c3, 0x7f020107, 0x7f02010a, 0x7f020189,
      0x7f02018a, 0x7f02018b, 0x7f02018c, 0x7f02018d, 0x7f02018e, 0x7f02018f, 0x7f020190, 0x7f020191,
      0x7f02019f
    };

    public static final int MapAttrs_ambientEnabled = 0;

    public static final int MapAttrs_cameraBearing = 1;

    public static final int MapAttrs_cameraMaxZoomPreference = 2;

    public static final int MapAttrs_cameraMinZoomPreference = 3;

    public static final int MapAttrs_cameraTargetLat = 4;

    public static final int MapAttrs_cameraTargetLng = 5;

    public static final int MapAttrs_cameraTilt = 6;

    public static final int MapAttrs_cameraZoom = 7;

    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;

    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;

    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;

    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;

    public static final int MapAttrs_liteMode = 12;

    public static final int MapAttrs_mapType = 13;

    public static final int MapAttrs_uiCompass = 14;

    public static final int MapAttrs_uiMapToolbar = 15;

    public static final int MapAttrs_uiRotateGestures = 16;

    public static final int MapAttrs_uiScrollGestures = 17;

    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;

    public static final int MapAttrs_uiTiltGestures = 19;

    public static final int MapAttrs_uiZoomControls = 20;

    public static final int MapAttrs_uiZoomGestures = 21;

    public static final int MapAttrs_useViewLifecycle = 22;

    public static final int MapAttrs_zOrderOnTop = 23;

    private styleable() {}
  }
}
