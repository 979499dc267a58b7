package evnemex.uv;

import org.junit.rules.ExternalResource;

import java.time.ZoneOffset;
import java.util.TimeZone;

/**
 * The app reads the real clock in the default time zone: atHalfPast picks a zone where it is now
 * half past the given hour; the zone is put back after each test.
 */
public class LocalHour extends ExternalResource {
    private TimeZone zone;

    @Override
    protected void before() {
        zone = TimeZone.getDefault();
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
    }

    public void atHalfPast(int hour) {
        long m = ((hour * 60 + 30 - System.currentTimeMillis() / 60000 % 1440) % 1440 + 2160) % 1440 - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) m * 60)));
    }
}
