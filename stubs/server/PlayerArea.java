package server;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in server: the live shop of the player kit (core.player.liveshop): the goods
 * of the live shop endpoint, from data.json "live_goods".
 */
public class PlayerArea implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/v2/app/live/gift/lists", request -> {
            JsonObject shop = new JsonObject();
            shop.add("goods", server.data.getAsJsonArray("live_goods"));
            return StandInServer.ok(shop);
        });
    }
}
