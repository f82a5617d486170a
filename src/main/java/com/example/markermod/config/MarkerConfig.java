package com.example.markermod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class MarkerConfig {

    // ------------------------------------------------------------------ //
    //  Singleton
    // ------------------------------------------------------------------ //

    private static MarkerConfig INSTANCE;

    /**
     * Loads lazily on first access. There is no locking, so two threads calling this at once could
     * each run load.
     */
    public static MarkerConfig get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    // ------------------------------------------------------------------ //
    //  Поля конфига
    // ------------------------------------------------------------------ //

    /** Включён ли мод */
    public boolean enabled = true;

    /** Список ников друзей */
    public List<String> friends = new ArrayList<>();

    /** Максимум меток на одного игрока */
    public int maxMarkersPerPlayer = 5;

    /** Время жизни метки в секундах */
    public int lifetimeSeconds = 40;

    /** Высота вертикального луча в блоках */
    public int heightBlocks = 5;

    /** Прозрачность меток и алмазов */
    public double opacity = 0.6;

    /** Цвет моих меток, RGB */
    public int myColor = 0x0FFCA8;

    /** Цвет текста на табличке, RGB */
    public int textColor = 0xFFFFFF;

    /** Толщина луча */
    public double beamThickness = 0.3;

    /** Дистанция рендера в блоках */
    public int renderDistance = 0;

    /** Показывать ли вертикальный луч */
    public boolean showBeam = true;

    /** Цвет алмаза (RGB) */
    public int diamondColor = 0xC0C0C0;

    /** Размер алмаза */
    public int diamondSize = 4;

    /** Высота парения алмаза */
    public double diamondHeight = 0.15;

    /** Показывать ли координаты, по умолчанию выключено */
    public boolean showCoordinates = false;

    /** Показывать ли дистанцию */
    public boolean showDistance = true;

    /** Показывать ли голову игрока над табличкой */
    public boolean showOwnerHead = true;

    /** Размер головы игрока в ui */
    public int ownerHeadSize = 8;

    /** Удалять ли значок при наступании на него */
    public boolean removeOnStepOn = true;

    /** Громкость звуков мода */
    public double volume = 1.0;

    /** Команда для отправки шёпота */
    public String whisperCommand = "msg";

    /** Команда для тимчата */
    public String teamChatCommand = "teamchat";

    /** Задержка между отправками метки (тики, 20 = 1 сек) */
    public int whisperCooldownTicks = 20;

    // ------------------------------------------------------------------ //
    //  Сохранение / загрузка
    // ------------------------------------------------------------------ //

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * A missing file is replaced by defaults and written out. An unreadable or malformed file
     * falls back to defaults but is not overwritten.
     */
    public static void load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try {
                // Keys missing from the JSON keep the defaults set by the field initializers. An
                // empty file parses to null.
                MarkerConfig cfg = GSON.fromJson(Files.readString(path), MarkerConfig.class);
                INSTANCE = cfg != null ? cfg : new MarkerConfig();
            } catch (Exception e) {
                INSTANCE = new MarkerConfig();
            }
        } else {
            INSTANCE = new MarkerConfig();
            // Runs after INSTANCE is set, because save does nothing while it is null.
            save();
        }
        // An explicit "friends": null in the file would leave the list null, so it is reset to an
        // empty list for callers.
        if (INSTANCE.friends == null) INSTANCE.friends = new ArrayList<>();
    }

    public static void save() {
        // Before the first load there is nothing to write.
        if (INSTANCE == null) return;
        try {
            Path path = configPath();
            // The config directory may not exist yet on a fresh install.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(INSTANCE));
        } catch (IOException e) {
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("markermod.json");
    }
}
