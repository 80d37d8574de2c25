package build.social.com.social.mvcui;

import build.social.com.social.bean.LoginBean;

/**
 * The door devices of the room chosen in FloorListActivity (fromKey "device"): each entrance's device number.
 */
public class DeviceDoorActivity extends DoorsActivity {

    @Override
    String row(LoginBean.ResultBean door) {
        return door.getEntranceName() + "  " + door.getDeviceNO();
    }
}
