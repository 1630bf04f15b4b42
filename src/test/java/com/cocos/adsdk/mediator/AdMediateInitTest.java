package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.adsdk.mediator.entity.BanLineitem;
import com.cocos.adsdk.mediator.entity.IntLineitem;
import com.cocos.adsdk.mediator.load.HyprmxAdHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMediateInitTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void initBuildsAndInitialisesTheChannelClassesWithTheConfiguredApps() {
        AdMediatorConfig.INSTANCE.getCHANNEL_CLASS().remove(HyprmxAdHelper.class);
        Mediator.start(Mediator.config(2, 1, "1:adcolony:ai1", ""));
        GameHost.idle(5999);
        assertFalse(HuaWeiManager.got("AdMediateManager_interLoad"));
        GameHost.idle(1);
        assertTrue(log("StubVungle").contains("init vungle-app"));
        assertTrue(HuaWeiManager.got("onInitializationFinished_mopub"));
        assertTrue(log("StubChartboost").contains("startWithAppId chartboost-app"));
        assertTrue(log("StubAdColony").contains("configure adcolony-app [b, i]"));
        assertTrue(log("StubHyprMX").isEmpty());
        assertEquals(List.of("", "adcolony"), Mediator.args("interLoad"));
    }

    @Test
    public void comparatorsPutLowerPriorityFirst() {
        List<IntLineitem> ints = new ArrayList<>(List.of(new IntLineitem("a", "", 3), new IntLineitem("b", "", -1),
                new IntLineitem("c", "", 2), new IntLineitem("d", "", 2)));
        ints.sort(new IntLineitemPriorityComparator());
        assertEquals("bcda", ints.stream().map(IntLineitem::getAdn).collect(Collectors.joining()));
        List<BanLineitem> bans = new ArrayList<>(List.of(new BanLineitem("a", "", 9), new BanLineitem("b", "", 0),
                new BanLineitem("c", "", 9)));
        bans.sort(new BanLineitemPriorityComparator());
        assertEquals("bac", bans.stream().map(BanLineitem::getAdn).collect(Collectors.joining()));
    }
}
